package com.branetra.streety.ui.shared.dialog

import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate

import org.threeten.bp.LocalDate

import java.util.Calendar

// Calendar months are zero-based, LocalDate months are one-based
val SelectedDate.startLocalDate: LocalDate
    get() = LocalDate.of(firstDate.get(Calendar.YEAR), firstDate.get(Calendar.MONTH) + 1, firstDate.get(Calendar.DAY_OF_MONTH))
