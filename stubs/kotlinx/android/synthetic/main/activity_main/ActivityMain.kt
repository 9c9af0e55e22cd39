// Stand-in for the kotlin-android-extensions synthetic views of activity_main.xml, which the
// Maven Kotlin compiler cannot load: each property finds its view by id.
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v7.widget.AppCompatRadioButton
import android.widget.ImageView
import android.widget.TextView
import cn.dranoro.ebike.R

/**
 * Each access runs findViewById again and throws when the view is missing, unlike the plugin's
 * synthetic properties, which cache found views and give null.
 */
val Activity.ivLeftIcon: ImageView get() = findViewById(R.id.ivLeftIcon)!!
val Activity.ivRightIcon: ImageView get() = findViewById(R.id.ivRightIcon)!!
val Activity.ivLight: ImageView get() = findViewById(R.id.ivLight)!!
val Activity.ivElectricity: ImageView get() = findViewById(R.id.ivElectricity)!!
val Activity.ivBleState: ImageView get() = findViewById(R.id.ivBleState)!!
val Activity.rb1: AppCompatRadioButton get() = findViewById(R.id.rb1)!!
val Activity.rb2: AppCompatRadioButton get() = findViewById(R.id.rb2)!!
val Activity.rb3: AppCompatRadioButton get() = findViewById(R.id.rb3)!!
val Activity.tvBLEstate: TextView get() = findViewById(R.id.tvBLEstate)!!
val Activity.tvElectricity: TextView get() = findViewById(R.id.tvElectricity)!!
val Activity.tvFaultState: TextView get() = findViewById(R.id.tvFaultState)!!
val Activity.tvSpeedNumber: TextView get() = findViewById(R.id.tvSpeedNumber)!!
val Activity.tvDistance: TextView get() = findViewById(R.id.tvDistance)!!
val Activity.tvAllDistance: TextView get() = findViewById(R.id.tvAllDistance)!!
val Activity.tvSpeedUtil: TextView get() = findViewById(R.id.tvSpeedUtil)!!
val Activity.tvDistanceUtil: TextView get() = findViewById(R.id.tvDistanceUtil)!!
val Activity.tvAllDistanceUtil: TextView get() = findViewById(R.id.tvAllDistanceUtil)!!
