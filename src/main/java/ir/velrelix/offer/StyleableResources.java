package ir.velrelix.offer;

/**
 * Styleable attribute arrays of the app's custom views, as aapt generates them in R.styleable.
 */
public final class StyleableResources {

    public static final class Styleable {
        /**
         * SmartSolutionLogo's attributes: index 0 is animated (boolean), index 1 is scale (float).
         */
        public static final int[] SmartSolutionLogo = R.styleable.SmartSolutionLogo;
    }
}
