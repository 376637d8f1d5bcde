package com.jph.takephoto.app;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;

/** Stand-in for TakePhoto's TakePhoto: picks pictures for a TakePhotoActivity. */
public interface TakePhoto {
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /** Opens Android's picture picker; the result reaches takeSuccess, takeFail or takeCancel. */
    void onPickMultipleWithCrop(int limit, CropOptions options);
}
