/*
 * Contract for a sortable list entry that carries name, phone, info, type, credential type and
 * sort letters, and can be passed through an Android Parcel.
 */
package com.example.sortlistview;

import android.os.Parcelable;

//注意：要实现 Parcelable接口
public interface SortModel extends Parcelable{
	String getName();  
	String getPhone(); 
    String getInfo(); 
    String getType();
    int getCredType();
    String getSortLetters();

}
