/*
 * Checks the runtime conditions BLE use needs on Android: the GPS provider must be on and every
 * requested permission granted. permissionBLE first defers to showGPSContacts, which opens
 * location settings when GPS is off. It then requests the full permission list as soon as one is
 * missing. A counter in the companion object persists across calls and closes the activity after
 * repeated refusals.
 */
package cn.dranoro.ebike.tool

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast
import cn.dranoro.ebike.R

class PermissionTool{
    companion object{

        /**
         * Counts consecutive permissionBLE calls that found a permission missing; it is reset to 0
         * on full success.
         */
        var notPermission = 0
        /**
         * 打开GPS
         */
        fun showGPSContacts(context: Activity): Boolean {
            val locationManager =
                context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                Toast.makeText(context, context.getString(R.string.permission_GPS), Toast.LENGTH_LONG).show()
                val intent = Intent()
                intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
                // The result returns to the activity under request code 333, the same code used
                // for the permission request.
                ActivityCompat.startActivityForResult(context, intent, REQUEST_CODE_ACCESS_COARSE_LOCATION, null)
                return false
            }
            return true
        }

        /**
         * 判断权限集合
         * permissionList 权限数组
         * return true-表示权限已开启  false-表示没有该权限
         */
        fun permissionBLE(activity: Activity, permissionList: Array<String>): Boolean {
            // Below API 23 permissions are granted at install, so the check passes without looking
            // at GPS.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return true
            }
            if(!showGPSContacts(activity)){
                return false
            }
            for (i in 0 until permissionList.size) {
                // The first missing permission triggers a request for the whole list and ends the
                // check.
                if (ContextCompat.checkSelfPermission(activity, permissionList[i]) != PackageManager.PERMISSION_GRANTED) {
                    //没有权限
                    ActivityCompat.requestPermissions(activity, permissionList, REQUEST_CODE_ACCESS_COARSE_LOCATION)
                    notPermission++
                    if(notPermission > 9){
                        // On the tenth failed call in a row the counter resets, a hint is shown
                        // and the activity finishes.
                        notPermission = 0
                        Toast.makeText(activity,activity.getString(R.string.permissionHint), Toast.LENGTH_SHORT).show()
                        activity.finish()
                    }
                    return false
                }
            }
            notPermission = 0
            return true
        }

        /**
         * 请求的标识
         */
        const val REQUEST_CODE_ACCESS_COARSE_LOCATION = 333
    }

}
