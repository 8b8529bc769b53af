/*
 * A Parcelable creator for Category: createFromParcel and newArray pass the work to typed helpers,
 * which call the Category parcel constructor or allocate an empty Category array.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.mediautil;

import android.os.Parcel;
import android.os.Parcelable;

class CategoryCreator implements Parcelable.Creator {
    CategoryCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return newCategory(parcel);
    }

    public Category newCategory(Parcel parcel)
    {
        return new Category(parcel);
    }

    public Category[] newCategoryArray(int i)
    {
        return new Category[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return newCategoryArray(i);
    }
}
