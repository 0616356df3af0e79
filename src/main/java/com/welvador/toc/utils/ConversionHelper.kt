/*
 * Converts an options JSON string into OptionBean items, accepting either an object of key–value
 * pairs or an array of options. Anything else yields an empty list.
 */
package com.welvador.toc.utils

import com.google.gson.reflect.TypeToken
import com.welvador.toc.bean.OptionBean
import com.calraren.network.common.utils.GsonUtils

object ConversionHelper {
    fun getOptionListFromJson(json: String?): List<OptionBean> {
        // Only the first character is checked, so " {...}" with a leading space returns an empty
        // list.
        if (json.isNullOrEmpty() || (!json.startsWith("{") && (!json.startsWith("[")))) {
            return mutableListOf()
        }

        try{
            if(json.startsWith("{")){
                // LinkedHashMap keeps the key order, so {"A":"x","B":"y"} gives
                // OptionBean("A","x") and then OptionBean("B","y").
                val map=GsonUtils.fromJson<LinkedHashMap<String,String>>(json,object :TypeToken<LinkedHashMap<String,String>>(){}.type)
                val mutableList= mutableListOf<OptionBean>()

                map.let {
                    for ((key,value) in it) {
                        mutableList.add(OptionBean(key,value))
                    }
                }
                return mutableList
            }else if(json.startsWith("[")){
                return GsonUtils.fromJson(json,object:TypeToken<List<OptionBean>>(){}.type)
            }
        }catch (e:Exception){
            // A parse failure returns an empty list instead of throwing.
            return ArrayList()
        }

        return mutableListOf()
    }
}
