/*
 * Lets an evaluation choice close its dialog and report the chosen call type.
 */
package com.beldalin.ttsldriver.supplyhall;

public interface EvaluationCallback {
    void dismiss();

    void setCallType(int count);
}
