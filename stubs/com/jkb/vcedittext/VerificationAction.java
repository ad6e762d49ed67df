// Stand-in for VercodeEditText (com.jkb.vcedittext, JustKiddingBaby): what a verification-code input offers, and its listener.
package com.jkb.vcedittext;

public interface VerificationAction {

    void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener);

    /** Told of each change of the code, and when all its figures are in. */
    interface OnVerificationCodeChangedListener {
        void onVerCodeChanged(CharSequence s, int start, int before, int count);

        void onInputCompleted(CharSequence s);
    }
}
