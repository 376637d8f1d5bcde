package com.jph.takephoto.model;

/** Stand-in for TakePhoto's CropOptions: the crop's aspect, kept for the callers. */
public class CropOptions {
    /**
     * Never read here; the library crops to this aspect.
     */
    private int aspectX;
    private int aspectY;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
