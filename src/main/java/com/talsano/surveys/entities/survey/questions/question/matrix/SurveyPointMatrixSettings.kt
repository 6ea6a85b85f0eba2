/*
 * Settings of a matrix question: its scale of columns, where each column can also be parcelled on
 * its own, field by field.
 */
package com.talsano.surveys.entities.survey.questions.question.matrix

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class SurveyPointMatrixSettings(val scale: List<MatrixColumn>) : Serializable

/**
 * One column of a matrix scale; equal by value.
 */
data class MatrixColumn(val id: Long, val name: String) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<MatrixColumn> {
        /**
         * Reads in the order writeToParcel wrote, id then name; a null name becomes an empty
         * string.
         */
        override fun createFromParcel(parcel: Parcel) = MatrixColumn(parcel.readLong(), parcel.readString().orEmpty())

        override fun newArray(size: Int): Array<MatrixColumn?> = arrayOfNulls(size)
    }
}
