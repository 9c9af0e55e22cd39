/*
 * A model hands its data to a presenter through getData.
 */
package cn.dranoro.ebike.base.mvp;

import android.database.Observable;

public interface BaseModel {
    <T> Observable<T> getData();
}
