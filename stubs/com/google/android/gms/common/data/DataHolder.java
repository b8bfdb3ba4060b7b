// Stand-in for Play services' DataHolder: a small table (column names, rows of values) with a status code, sent over a Parcel.
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataHolder implements Parcelable {
    private final String[] columns;
    private final Object[][] rows;
    private final int statusCode;

    public DataHolder(String[] columns, Object[][] rows, int statusCode) {
        this.columns = columns;
        this.rows = rows;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCount() {
        return rows.length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Rows are written here as plain value arrays with their count, unlike Play services,
        // whose DataHolder keeps and parcels its rows as cursor windows.
        out.writeStringArray(columns);
        out.writeInt(rows.length);
        for (Object[] row : rows) {
            out.writeArray(row);
        }
        out.writeInt(statusCode);
    }

    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            String[] columns = in.createStringArray();
            Object[][] rows = new Object[in.readInt()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = in.readArray(DataHolder.class.getClassLoader());
            }
            return new DataHolder(columns, rows, in.readInt());
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
}
