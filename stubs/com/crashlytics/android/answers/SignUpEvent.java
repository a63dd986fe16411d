// Stand-in for Answers' SignUpEvent (com.crashlytics.android.answers), written for this build.
package com.crashlytics.android.answers;

public class SignUpEvent extends AnswersEvent<SignUpEvent> {

    public SignUpEvent putSuccess(boolean value) {
        return put("success", value);
    }
}
