/*
 * Reuses the comment dialog to ask for a file name, relabelling its send button and changing its
 * hint. An input filter strips every character except letters, digits, space, underscore, colon,
 * dot and hyphen. A text-change stream tied to the view's lifecycle enables the button only while
 * the name is not blank.
 */
package com.branetra.streety.ui.shared.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.jakewharton.rxbinding2.widget.textChanges
import com.trello.rxlifecycle2.kotlin.bindToLifecycle
import com.branetra.streety.R

class FileNameDialog : CommentDialog() {

  companion object {
    private val NAME_PATTERN = Regex("[ a-zA-Z0-9_:.-]+")

    fun newInstance(defaultName: String): FileNameDialog = FileNameDialog().apply {
      arguments = CommentDialog.makeBundle(defaultName, R.string.clip_file_name)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (this.view!!.findViewById(R.id.send_button) as Button).setText(R.string.OK)
    (this.view!!.findViewById(R.id.comment_box) as EditText).apply {
      setHint(R.string.file_name_required)
      // Drops any typed or pasted characters that are not allowed in a file name
      filters = arrayOf(InputFilter { s, start, end, dest, dstart, dend ->
        if (!s.matches(NAME_PATTERN)) {
          // When inserted text holds any disallowed character, only its allowed characters are
          // kept; for example, pasting "a/b?c" inserts "abc". Returning null keeps the insertion
          // as typed.
          s.toList().map(Char::toString).filter(NAME_PATTERN::matches).joinToString("")
        } else {
          null
        }
      })
    }

    (this.view!!.findViewById(R.id.comment_box) as EditText)
        .textChanges()
        .bindToLifecycle(view)
        .map(CharSequence::toString)
        .subscribe { s ->
          (this.view!!.findViewById(R.id.send_button) as Button).isEnabled = !(s.isNullOrBlank())
        }
  }
}
