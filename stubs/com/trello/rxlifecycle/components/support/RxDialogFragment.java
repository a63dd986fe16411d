// Stand-in for rxlifecycle-components (com.trello.rxlifecycle.components.support.RxDialogFragment),
// written for this build. The callers only extend it and use DialogFragment's own members.
package com.trello.rxlifecycle.components.support;

import android.support.v4.app.DialogFragment;

public class RxDialogFragment extends DialogFragment {
}
