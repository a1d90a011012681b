/*
 * Adapts a flat list of DataNew sections to an expandable side menu. Each section is a group row
 * with its title and, when it has sub-sections, an indicator that turns with the expanded state.
 * Such a section has exactly one child row: a RecyclerView that lists all its sub-sections through
 * NewsListAdapter.
 */
package menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.NewsListAdapter
import app.binding.SideMenuListChildBinding
import app.binding.SidemenuGroupItemBinding
import com.gardania.starnews.hin.model.DataNew
import com.gardania.starnews.hin.ui.HomeActivity

/**
 * The side menu: a group row per section, with its title; a section with sub_sections expands to
 * one child, the list of its sub-sections, each of which opens its section screen.
 */
class MenuAdapter(
    private val stMenuList: List<DataNew>,
    private val context: HomeActivity,
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = stMenuList.size

    /**
     * One child per section rather than one per sub-section, because the whole list sits in one
     * nested RecyclerView. A null or empty list gives 0.
     */
    override fun getChildrenCount(groupPosition: Int): Int =
        if (stMenuList[groupPosition].sub_sections.isNullOrEmpty()) 0 else 1

    override fun getGroup(groupPosition: Int): DataNew = stMenuList[groupPosition]

    /**
     * Returns the whole list whatever childPosition is, since a group has at most one child;
     * orEmpty turns null into an empty list.
     */
    override fun getChild(groupPosition: Int, childPosition: Int): List<DataNew> =
        stMenuList[groupPosition].sub_sections.orEmpty()

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    /**
     * The ids are positions, which change whenever the list changes.
     */
    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val binding = SidemenuGroupItemBinding.inflate(LayoutInflater.from(context), parent, false)
        val item = stMenuList[groupPosition]
        binding.expandedListGroupItem.text = item.title.orEmpty()
        binding.imviewGroupIndicator.visibility =
            if (item.sub_sections.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.imviewGroupIndicator.rotation = if (isExpanded) 180f else 0f
        return binding.root
    }

    override fun getChildView(
        groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?,
    ): View {
        val binding = SideMenuListChildBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.list.layoutManager = LinearLayoutManager(context)
        // Along with the sub-sections, the nested adapter gets the group position and the parent
        // section's section_url.
        binding.list.adapter = NewsListAdapter(
            getChild(groupPosition, childPosition), context, groupPosition, stMenuList[groupPosition].section_url,
        )
        return binding.root
    }
}
