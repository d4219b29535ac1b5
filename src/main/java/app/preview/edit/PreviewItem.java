/*
 * A bus object that carries a preview's url and crop info. It starts with an empty url and a
 * default crop info built from fixed values and an all-zero rect.
 */
package app.preview.edit;

import android.graphics.RectF;

import app.bus.BusObject;
import app.crop.model.CropInfo;

import org.jetbrains.annotations.NotNull;

public final class PreviewItem extends BusObject {

    @NotNull
    public String url = "";
    @NotNull
    public CropInfo cropInfo = new CropInfo("", "", 0, 1.0F, 1.0F,
            0.0F, 0.0F, new RectF(0.0F, 0.0F, 0.0F, 0.0F));
}
