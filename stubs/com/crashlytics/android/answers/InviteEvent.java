// Stand-in for Answers' InviteEvent (com.crashlytics.android.answers), written for this build.
package com.crashlytics.android.answers;

public class InviteEvent extends AnswersEvent<InviteEvent> {

    public InviteEvent putMethod(String value) {
        return put("method", value);
    }
}
