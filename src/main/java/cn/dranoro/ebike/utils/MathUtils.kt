/*
 * Numeric helpers for the app: the largest value in a list, rounding to two decimals, drawing
 * distinct random ints, sorting in place, and converting distances to kilometres or miles
 * depending on KM_TYPE or MILE_TYPE.
 */
package cn.dranoro.ebike.utils

object MathUtils {
    val KM_TYPE: Int = 0
    var MILE_TYPE: Int = 1
        private set

    /**
     * Null or empty input returns 0f, which looks the same as a list whose maximum is 0; for
     * example, [3, 7, 5] gives 7.
     */
    fun getMax(arr: List<Float>?): Float {
        if (arr == null || arr.isEmpty()) return 0f
        var max = arr[0]
        for (i in 1 until arr.size) {
            if (arr[i] > max) {
                max = arr[i]
            }
        }
        return max
    }

    fun  setAbandonTail(data: Float): Float {
        // Scales by 100, rounds half up to an Int, then divides back; for example, 2.346 becomes
        // 234.6, then 235, then 2.35.
        return (Math.round(data * 100f) / 100f)
    }

    /**
     * 在指定范围随机生成N个不重复的数
     * @param min       指定范围最小值
     * @param max       指定范围最大值
     * @param n         随机数个数
     */
    fun randomCommon(min: Int, max: Int, n: Int): IntArray? {
        // Returns null when the range is inverted or holds fewer than n values; n = 0 gives an
        // empty array.
        if (n > max - min + 1 || max < min) {
            return null
        }
        val result = IntArray(n)

        var i = 0
        while (i < n) {
            // Math.random is in [0, 1), so rn falls within min..max inclusive; with min 3 and max
            // 5, 0.9 gives 2.7, which truncates to 2, giving 5.
            val rn = (Math.random() * (max - min + 1)).toInt() + min
            var count = 0

            // only the slots filled so far hold drawn numbers
            for (j in 0 until i) {
                if (rn == result[j]) {
                    count++
                    break
                }
            }
            // A duplicate is dropped and redrawn, so many draws may be needed when n is close to
            // the size of the range.
            if (count == 0) {
                result[i] = rn
                i++
            }

        }
        return result
    }

    /**
     * @param data 无序数组
     *  时间复杂度：(n-1+n-2+...2+1)= n(n-1)/2个比较,即计算复杂度为O(n^2)
     * @return 有序数组
     */
    fun sorting(data: IntArray): IntArray {
        // Sorts ascending in place and returns the same array; each position is swapped with any
        // smaller later value, so [3,1,2] becomes [1,3,2] after i=0 and [1,2,3] after i=1.
        for (i in 0 until data.size - 1) {
            for (j in i + 1 until data.size) {
                if (data[i] > data[j]) {
                    val temp = data[i]
                    data[i] = data[j]
                    data[j] = temp
                }
            }
        }
        return data
    }

    /**
     * Divides by 1000 and, for miles, also multiplies by the km-to-mile factor: 2500 gives 2.5 or
     * about 1.553; any other type gives 0f.
     */
    fun kmOrMile(type: Int, data: Float): Float {
        if (type == KM_TYPE) {
            return (data.toDouble() / 1000).toFloat()
        } else if (type == MILE_TYPE) {
            return (data.toDouble() * 0.6213712 / 1000).toFloat()
        }
        return 0f
    }

    /**
     * Same conversion without dividing by 1000: 10 gives 10 or about 6.2137; an unknown type gives
     * 0f.
     */
    fun kmOrMile1000(type: Int, data: Float): Float {
        if (type == KM_TYPE) {
            return data
        } else if (type == MILE_TYPE) {
            return (data.toDouble() * 0.6213712).toFloat()
        }
        return 0f
    }
}
