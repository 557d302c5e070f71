/*
 * Shows a TeamMember's name in a TextView as the last name, a comma, then the first name.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import android.view.View;
import android.widget.TextView;

import com.velnevio.mydefaultpname.recycler.ViewBinder;
import com.velnevio.mydefaultpname.team_members.TeamMember;

public class TeamMemberNameBinder implements ViewBinder{
    @Override
    public void bindValue(Object value, View view, int index) {
        TeamMember teamMember = (TeamMember)value;
        TextView textView = (TextView)view;

        // For example, last name "B" and first name "A" give "B, A"; String.format writes a null
        // part as the text null.
        textView.setText(String.format("%s, %s", teamMember.getLastName(), teamMember.getFirstName()));
    }

    @Override
    public void bound(View view) {
        TextView textView = (TextView)view;
    }
}
