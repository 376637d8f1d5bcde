package com.jph.takephoto.compress;

/** Stand-in for TakePhoto's CompressConfig: the compression limits, kept for the callers. */
public class CompressConfig {
    /**
     * Never read here; the library compresses by them.
     */
    private int maxSize;
    private int maxPixel;

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
