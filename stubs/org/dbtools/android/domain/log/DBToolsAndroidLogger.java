// Stand-in written for this build: replacement for the dbtools library (an outside library that is
// not served in a compatible version). Only the members used by this project are provided.
package org.dbtools.android.domain.log;

import android.util.Log;

public class DBToolsAndroidLogger implements DBToolsLogger {
    @Override
    public void i(String tag, String message) {
        Log.i(tag, message);
    }
}
