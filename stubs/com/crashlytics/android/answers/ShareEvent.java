// Stand-in for Answers' ShareEvent (com.crashlytics.android.answers), written for this build.
package com.crashlytics.android.answers;

public class ShareEvent extends AnswersEvent<ShareEvent> {

    public ShareEvent putContentType(String value) {
        return put("contentType", value);
    }
}
