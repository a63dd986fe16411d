// Stand-in for Instabug's InstabugInvocationEvent (com.instabug.library.invocation), written for this build.
package com.instabug.library.invocation;

public enum InstabugInvocationEvent {
    NONE, SHAKE
}
