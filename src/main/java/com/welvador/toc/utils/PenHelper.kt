/*
 * Converts MAC strings between bare-hex and colon-separated forms; null input yields "".
 */
package com.welvador.toc.utils

object PenHelper {
    fun getMac(macStr:String?):String {
        if(macStr !=null && macStr.contains(":")){
            return macStr
        }

        val stringBuffer = StringBuffer()
        var i = 0
        macStr?.let {
            for ( c in it){
                stringBuffer.append(c)
                // A colon goes after every odd index except the last one, so "AABBCC" becomes
                // "AA:BB:CC".
                if(i%2 ==1 && i!= it.length-1){
                    stringBuffer.append(":")
                }
                ++i
            }
        }
        return stringBuffer.toString()
    }

    fun getMacString(macStr:String?):String{
        macStr?.let {
            if(it.contains(":")){
               // For example, "AA:BB" becomes "AABB".
               return it.replace(":","")
            }
        }
        return macStr?:""
    }

}
