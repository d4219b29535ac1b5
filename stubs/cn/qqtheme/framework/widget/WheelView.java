package cn.qqtheme.framework.widget;

/**
 * Stand-in for the wheel widget of the AndroidPicker library (cn.qqtheme.framework), which no
 * served package provides. Only the divider settings that the profile pickers pass are kept.
 */
public class WheelView {

    public static class DividerConfig {
        public int color = 0xFF83CDE6;
        public int alpha = 255;
        public float ratio = 0.1f;
        public float thick = 1f;

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }

        public DividerConfig setRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public DividerConfig setThick(float thick) {
            this.thick = thick;
            return this;
        }
    }
}
