// Stand-in for the photo selector library's PhotoModel (the library is not served by Maven Central).
package com.photoselector.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/** One photo: its file path and whether it is ticked. Parcelable and Serializable. */
public class PhotoModel implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;

	private String originalPath;
	private boolean checked;

	public PhotoModel() {
	}

	public PhotoModel(String originalPath, boolean checked) {
		this.originalPath = originalPath;
		this.checked = checked;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(originalPath);
		dest.writeInt(checked ? 1 : 0);
	}

	public static final Parcelable.Creator<PhotoModel> CREATOR = new Parcelable.Creator<PhotoModel>() {
		@Override
		public PhotoModel createFromParcel(Parcel source) {
			return new PhotoModel(source.readString(), source.readInt() == 1);
		}

		@Override
		public PhotoModel[] newArray(int size) {
			return new PhotoModel[size];
		}
	};
}
