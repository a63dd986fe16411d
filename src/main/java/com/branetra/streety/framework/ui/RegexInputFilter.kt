package com.branetra.streety.framework.ui

import android.text.InputFilter
import android.text.Spanned
import kotlin.text.Regex

class RegexInputFilter(
        val pattern: Regex
) : InputFilter {

    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        if(source != null && source.matches(pattern)){
            return source
        }else if(source != null){
            // Drops the last typed character of a non-matching insertion, keeping source
            // characters start until end minus one.
            return source.subSequence(start, end - 1);
        }else{
            return null
        }
    }

}
