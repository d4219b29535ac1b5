/*
 * Value object for four integer AR feature settings plus a beauty level that can be set later. The
 * constructor fills fields from its arguments, with a bitmask that swaps chosen arguments for
 * defaults. equals, hashCode and toString cover only featureBase, featureDetect, featureFilter and
 * featureSticker, never featureBeauty.
 */
package app.ar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.util.StringUtils;

public final class ArFeatures {
    /**
     * Fixed at construction; the other feature fields can be reassigned afterwards.
     */
    public final int featureBase;
    public int featureDetect;
    public int featureFilter;
    public int featureSticker;
    /** Skin smoothing level the camera screen asks for; the engine stand-in renders no effects. */
    public int featureBeauty;

    public ArFeatures(int featureBase, int featureDetect, int featureFilter, int featureSticker, int mask) {
        // each set bit in mask selects the default value of the matching field
        int base = (mask & 1) != 0 ? 1 : featureBase;
        int detect = (mask & 2) != 0 ? 0 : featureDetect;
        int filter = (mask & 4) != 0 ? 0 : featureFilter;
        int sticker = (mask & 8) != 0 ? 0 : featureSticker;
        this.featureBase = base;
        this.featureDetect = detect;
        this.featureFilter = filter;
        this.featureSticker = sticker;
    }

    public ArFeatures() {
        // Mask 15 sets all four bits, so the zeros passed here are ignored and the result is base
        // 1 with detect, filter and sticker at 0.
        this(0, 0, 0, 0, 15);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true. A null or non-ArFeatures argument returns false.
        // Otherwise all four compared fields must match, checked from base to sticker.
        if (this != other) {
            if (other instanceof ArFeatures) {
                ArFeatures features = (ArFeatures) other;

                boolean same;

                if (this.featureBase == features.featureBase) {
                    same = true;
                } else {
                    same = false;
                }

                if (same) {
                    if (this.featureDetect == features.featureDetect) {
                        same = true;
                    } else {
                        same = false;
                    }

                    if (same) {
                        if (this.featureFilter == features.featureFilter) {
                            same = true;
                        } else {
                            same = false;
                        }

                        if (same) {
                            if (this.featureSticker == features.featureSticker) {
                                same = true;
                            } else {
                                same = false;
                            }
                        } else {
                            same = false;
                        }
                    } else {
                        same = false;
                    }
                } else {
                    same = false;
                }

                if (!same) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Base-31 polynomial over the four fields that equals compares; the default instance (1,
        // 0, 0, 0) hashes to 961 * 31 = 29791. Changing detect, filter or sticker changes the
        // hash, so an instance should not be changed while it is a key in a hash-based collection.
        return ((this.featureBase * 31 + this.featureDetect) * 31 + this.featureFilter) * 31 + this.featureSticker;
    }

    @Override
    @NotNull
    public String toString() {
        // The label reads ARFeatures, and featureBeauty is not printed.
        return StringUtils.appendTo(StringUtils.newBuilder("ARFeatures(featureBase=").append(this.featureBase)
                .append(", featureDetect=").append(this.featureDetect)
                .append(", featureFilter=").append(this.featureFilter)
                .append(", featureSticker="), this.featureSticker, ")");
    }
}
