/*
 * Holds one matrix row's state (id, title, column choices, chosen column and whether it is open)
 * as a mutable object that can be written to a Parcel and rebuilt from one. writeToParcel and the
 * Parcel constructor must keep the same field order: long, string, list, parcelable, byte. equals
 * and hashCode use id, title, selectedAnswer and isExpanded but not columns, so both results
 * change whenever the mutable fields do.
 */
package survey.matrix

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import com.talsano.surveys.entities.survey.questions.question.matrix.MatrixColumn

class MicroMatrixAnswerItem(val id: Long,
                            val title: String,
                            val columns: List<MatrixColumn>,
                            var selectedAnswer: MatrixColumn?,
                            var isExpanded: Boolean): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        readColumns(parcel),
        readSelectedAnswer(parcel),
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        // The list is written in the generic list format that readColumns reads back with
        // readList.
        parcel.writeList(columns)
        // A null selection round-trips as null.
        parcel.writeParcelable(selectedAnswer, flags)
        parcel.writeByte(if (isExpanded) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as MicroMatrixAnswerItem

        if (id != other.id) return false
        if (title != other.title) return false
        if (selectedAnswer != other.selectedAnswer) return false
        return isExpanded == other.isExpanded
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (selectedAnswer?.hashCode() ?: 0)
        result = 31 * result + isExpanded.hashCode()
        return result
    }

    /**
     * The companion is named CREATOR, the static field Android looks up to rebuild a Parcelable of
     * this type.
     */
    companion object CREATOR : Parcelable.Creator<MicroMatrixAnswerItem> {
        override fun createFromParcel(parcel: Parcel): MicroMatrixAnswerItem {
            return MicroMatrixAnswerItem(parcel)
        }

        override fun newArray(size: Int): Array<MicroMatrixAnswerItem?> {
            return arrayOfNulls(size)
        }

        private fun readColumns(parcel: Parcel): ArrayList<MatrixColumn> {
            val columns = arrayListOf<MatrixColumn>()
            // On API 33 and above the typed overloads are used; older versions fall back to the
            // overloads that take only a class loader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readList(columns, MatrixColumn::class.java.classLoader, MatrixColumn::class.java)
            } else {
                parcel.readList(columns, MatrixColumn::class.java.classLoader)
            }

            return columns
        }

        private fun readSelectedAnswer(parcel: Parcel): MatrixColumn? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                parcel.readParcelable(MatrixColumn::class.java.classLoader, MatrixColumn::class.java)
            } else {
                parcel.readParcelable(MatrixColumn::class.java.classLoader)
            }
        }

    }
}
