/*
 * Parcelable holder for an IntentSender, an optional Intent and two ints, written to a parcel and
 * read back in that same order.
 */
package d

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

@Suppress("MemberVisibilityCanBePrivate")
public class k_2(
    public val intentSender: IntentSender,
    public val B: Intent?,
    public val C: Int,
    public val D: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(intentSender, flags)
        dest.writeParcelable(B, flags)
        dest.writeInt(C)
        dest.writeInt(D)
    }

    public companion object CREATOR : Parcelable.Creator<k_2> {

        /**
         * Fields are read in the order writeToParcel writes them; the IntentSender is asserted
         * non-null, so a parcel holding null there throws.
         */
        override fun createFromParcel(parcel: Parcel): k_2 = k_2(
            intentSender = parcel.readParcelable(IntentSender::class.java.classLoader)!!,
            B = parcel.readParcelable(Intent::class.java.classLoader),
            C = parcel.readInt(),
            D = parcel.readInt()
        )

        override fun newArray(size: Int): Array<k_2?> = arrayOfNulls(size)
    }
}
