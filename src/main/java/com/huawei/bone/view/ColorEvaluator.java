package com.huawei.bone.view;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * The evaluator that fades a text colour from one ARGB colour to another.
 */
final class ColorEvaluator {

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private ColorEvaluator() {
    }

    static TypeEvaluator get() {
        return EVALUATOR;
    }
}
