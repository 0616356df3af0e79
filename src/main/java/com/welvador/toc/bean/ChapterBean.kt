/*
 * Describes one node of a chapter tree, with nested nodes in childList, for display in an
 * expandable multi-type list adapter.
 */
package com.welvador.toc.bean

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

data class ChapterBean(
    var childList: MutableList<ChapterBean>? = null,
    var id: String? = null,
    var name: String? = null,
    var parentId: String? = null,
    var isChecked: Boolean = false,
    var layer: Int = 1,
    var type: Int = 1
): AbstractExpandableItem<ChapterBean>(), MultiItemEntity {

    /**
     * Reports layer as the expandable item's level, and type as its item type; both default to 1.
     */
    override fun getLevel(): Int {
        return layer
    }

    override fun getItemType(): Int {
        return type
    }
}
