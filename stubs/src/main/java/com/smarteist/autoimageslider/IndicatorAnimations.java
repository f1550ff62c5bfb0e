// Stand-in for the auto image slider's IndicatorAnimations; no indicator is drawn.
package com.smarteist.autoimageslider;

public enum IndicatorAnimations {
    SLIDE
}
