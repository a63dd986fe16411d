/*
 * Limits text input to insertions where the whole inserted text matches the regex; text already in
 * the field is never checked.
 */
package com.branetra.streety.framework.ui

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

class RegexInputFilter(
        val pattern: Regex
) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // The whole source is matched, not just its start..end range.
        if(source != null && source.matches(pattern)){
            return source
        }else if(source != null){
            // Rejects a non-matching insertion, keeping none of its source
            // characters.
            return "";
        }else{
            // Null tells the framework to accept the edit unchanged.
            return null
        }
    }

}
