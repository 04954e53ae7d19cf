/*
 * Displays projects in an expandable list grouped under letter headings: letterList supplies each
 * group's heading, and beanList supplies, at the same index, the bean whose matching letter getter
 * holds that group's projects. setData must be called with both lists before any group appears;
 * until then getGroupCount reports zero. Every child lookup (count, item and row) repeats the same
 * letter-to-getter switch, so the three switches must stay in step when a letter is added or
 * removed. Group rows show the letter and child rows show each project's name. Both kinds of row
 * are reused through small holder classes kept in the view tag.
 */
package com.dalmeren.businesstravel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dalmeren.businesstravel.R;
import com.dalmeren.businesstravel.bean.respone.ProjectResultBean;

import java.util.List;

public class ProjectListAdapter extends BaseExpandableListAdapter {

    /**
     * Group headings in display order; index i here pairs with index i of beanList, so both lists
     * must have the same length.
     */
    private List<String> letterList;
    /**
     * One bean per group, read only through the getter whose letter matches letterList at the same
     * index.
     */
    private List<ProjectResultBean.ProjectsBean> beanList;
    private Context mContext;

    public ProjectListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces both lists by reference; passing lists of different lengths makes later lookups
     * throw IndexOutOfBoundsException.
     */
    public void setData(List<String> list, List<ProjectResultBean.ProjectsBean> lists) {
        this.letterList = list;
        this.beanList = lists;
        // Makes the list query the counts again and rebuild the visible rows from the new lists.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null letterList means no groups, which is the state before setData is first called, so
        // no group position exists to be looked up.
        return letterList == null ? 0 : letterList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Picks the getter by the group's heading. For example, with letterList ["A","C"], group 1
        // gives "C", so the count is beanList.get(1).getC().size(). The list that getter returns
        // must not be null.
        switch (letterList.get(groupPosition)) {
            case "A":
                return beanList.get(groupPosition).getA().size();
            case "B":
                return beanList.get(groupPosition).getB().size();
            case "C":
                return beanList.get(groupPosition).getC().size();
            case "D":
                return beanList.get(groupPosition).getD().size();
            case "E":
                return beanList.get(groupPosition).getE().size();
            case "F":
                return beanList.get(groupPosition).getF().size();
            case "G":
                return beanList.get(groupPosition).getG().size();
            case "H":
                return beanList.get(groupPosition).getH().size();
            case "I":
                return beanList.get(groupPosition).getI().size();
            case "J":
                return beanList.get(groupPosition).getJ().size();
            case "K":
                return beanList.get(groupPosition).getK().size();
            case "L":
                return beanList.get(groupPosition).getL().size();
            case "M":
                return beanList.get(groupPosition).getM().size();
            case "N":
                return beanList.get(groupPosition).getN().size();
            case "O":
                return beanList.get(groupPosition).getO().size();
            case "P":
                return beanList.get(groupPosition).getP().size();
            case "Q":
                return beanList.get(groupPosition).getQ().size();
            case "R":
                return beanList.get(groupPosition).getR().size();
            case "S":
                return beanList.get(groupPosition).getS().size();
            case "T":
                return beanList.get(groupPosition).getT().size();
            case "U":
                return beanList.get(groupPosition).getU().size();
            case "V":
                return beanList.get(groupPosition).getV().size();
            case "W":
                return beanList.get(groupPosition).getW().size();
            case "X":
                return beanList.get(groupPosition).getX().size();
            case "Y":
                return beanList.get(groupPosition).getY().size();
            case "Z":
                return beanList.get(groupPosition).getZ().size();
            // Any heading outside the single capital letters A to Z, such as "#" or "a", yields an
            // empty group.
            default:
                return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the bean for the group, not the heading string that getGroupView displays.
        return beanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Uses the same letter-to-getter mapping as getChildrenCount, so any child position valid
        // there is valid here.
        switch (letterList.get(groupPosition)) {
            case "A":
                return beanList.get(groupPosition).getA().get(childPosition);
            case "B":
                return beanList.get(groupPosition).getB().get(childPosition);
            case "C":
                return beanList.get(groupPosition).getC().get(childPosition);
            case "D":
                return beanList.get(groupPosition).getD().get(childPosition);
            case "E":
                return beanList.get(groupPosition).getE().get(childPosition);
            case "F":
                return beanList.get(groupPosition).getF().get(childPosition);
            case "G":
                return beanList.get(groupPosition).getG().get(childPosition);
            case "H":
                return beanList.get(groupPosition).getH().get(childPosition);
            case "I":
                return beanList.get(groupPosition).getI().get(childPosition);
            case "J":
                return beanList.get(groupPosition).getJ().get(childPosition);
            case "K":
                return beanList.get(groupPosition).getK().get(childPosition);
            case "L":
                return beanList.get(groupPosition).getL().get(childPosition);
            case "M":
                return beanList.get(groupPosition).getM().get(childPosition);
            case "N":
                return beanList.get(groupPosition).getN().get(childPosition);
            case "O":
                return beanList.get(groupPosition).getO().get(childPosition);
            case "P":
                return beanList.get(groupPosition).getP().get(childPosition);
            case "Q":
                return beanList.get(groupPosition).getQ().get(childPosition);
            case "R":
                return beanList.get(groupPosition).getR().get(childPosition);
            case "S":
                return beanList.get(groupPosition).getS().get(childPosition);
            case "T":
                return beanList.get(groupPosition).getT().get(childPosition);
            case "U":
                return beanList.get(groupPosition).getU().get(childPosition);
            case "V":
                return beanList.get(groupPosition).getV().get(childPosition);
            case "W":
                return beanList.get(groupPosition).getW().get(childPosition);
            case "X":
                return beanList.get(groupPosition).getX().get(childPosition);
            case "Y":
                return beanList.get(groupPosition).getY().get(childPosition);
            case "Z":
                return beanList.get(groupPosition).getZ().get(childPosition);
            default:
                // Matches the zero count given for unknown headings; a fresh empty Bean is
                // returned instead of null.
                return new ProjectResultBean.ProjectsBean.Bean();
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Inflates the row and looks up the heading TextView only for a new row; a recycled row
        // brings its holder back through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_parent, null);
            holder = new GroupViewHolder();
            holder.groupNameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Shows the heading letter itself, not anything read from beanList.
        String name = letterList.get(groupPosition);
        holder.groupNameTv.setText(name);

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Same reuse pattern as the group rows: a new row is inflated and its holder stored in the
        // tag, and a recycled row is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_project_child, null);
            holder = new ChildViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Starts from an empty Bean so an unknown heading still has an object to read a name from,
        // mirroring getChild's default.
        ProjectResultBean.ProjectsBean.Bean bean = new ProjectResultBean.ProjectsBean.Bean();
        // This is the third copy of the letter-to-getter mapping. Unlike getChild it has no
        // default branch, so it simply keeps the empty Bean.
        switch (letterList.get(groupPosition)) {
            case "A":
                bean = beanList.get(groupPosition).getA().get(childPosition);
                break;
            case "B":
                bean = beanList.get(groupPosition).getB().get(childPosition);
                break;
            case "C":
                bean = beanList.get(groupPosition).getC().get(childPosition);
                break;
            case "D":
                bean = beanList.get(groupPosition).getD().get(childPosition);
                break;
            case "E":
                bean = beanList.get(groupPosition).getE().get(childPosition);
                break;
            case "F":
                bean = beanList.get(groupPosition).getF().get(childPosition);
                break;
            case "G":
                bean = beanList.get(groupPosition).getG().get(childPosition);
                break;
            case "H":
                bean = beanList.get(groupPosition).getH().get(childPosition);
                break;
            case "I":
                bean = beanList.get(groupPosition).getI().get(childPosition);
                break;
            case "J":
                bean = beanList.get(groupPosition).getJ().get(childPosition);
                break;
            case "K":
                bean = beanList.get(groupPosition).getK().get(childPosition);
                break;
            case "L":
                bean = beanList.get(groupPosition).getL().get(childPosition);
                break;
            case "M":
                bean = beanList.get(groupPosition).getM().get(childPosition);
                break;
            case "N":
                bean = beanList.get(groupPosition).getN().get(childPosition);
                break;
            case "O":
                bean = beanList.get(groupPosition).getO().get(childPosition);
                break;
            case "P":
                bean = beanList.get(groupPosition).getP().get(childPosition);
                break;
            case "Q":
                bean = beanList.get(groupPosition).getQ().get(childPosition);
                break;
            case "R":
                bean = beanList.get(groupPosition).getR().get(childPosition);
                break;
            case "S":
                bean = beanList.get(groupPosition).getS().get(childPosition);
                break;
            case "T":
                bean = beanList.get(groupPosition).getT().get(childPosition);
                break;
            case "U":
                bean = beanList.get(groupPosition).getU().get(childPosition);
                break;
            case "V":
                bean = beanList.get(groupPosition).getV().get(childPosition);
                break;
            case "W":
                bean = beanList.get(groupPosition).getW().get(childPosition);
                break;
            case "X":
                bean = beanList.get(groupPosition).getX().get(childPosition);
                break;
            case "Y":
                bean = beanList.get(groupPosition).getY().get(childPosition);
                break;
            case "Z":
                bean = beanList.get(groupPosition).getZ().get(childPosition);
                break;
        }

        // Only the project name is shown in each child row.
        holder.nameTv.setText(bean.getProject_name());

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row take part in child click handling.
        return true;
    }

    /**
     * Caches the heading TextView found in a group row.
     */
    static class GroupViewHolder {
        TextView groupNameTv;
    }

    /**
     * Caches the name TextView of a child row; both row layouts use the same name_tv id.
     */
    static class ChildViewHolder {
        TextView nameTv;
    }

}
