// Stand-in for the auto image slider's SliderAnimations; slides change without a transition.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    CUBEINROTATIONTRANSFORMATION
}
