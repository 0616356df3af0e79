/*
 * Wraps FragmentManager transactions that add fragments to a container and switch which one is
 * visible. Each method builds one transaction and commits it allowing state loss.
 */
package com.welvador.toc.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentUtils {

    /**
     * 添加一组 Fragment 到 containerId，只显示 showIndex 那个
     */
    public static void addFragments(FragmentManager fm, List<Fragment> fragments, int containerId, int showIndex) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Adding is skipped for fragments already added, so a repeat call only changes
            // visibility. The index in the tag keeps two fragments of the same class apart.
            if (!fragment.isAdded()) {
                ft.add(containerId, fragment, fragment.getClass().getName() + i);
            }
            if (i == showIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        // Can run after state is saved; such changes are lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏同一 FragmentManager 下的其他 Fragment，显示 fragment
     */
    public static void hideAllShowFragment(Fragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Covers every fragment of this manager, including those in other containers.
        for (Fragment f : fm.getFragments()) {
            if (f != fragment) {
                ft.hide(f);
            }
        }
        ft.show(fragment).commitAllowingStateLoss();
    }

    public static void addFragment(FragmentManager fm, Fragment fragment, int containerId) {
        // The tag is the class name alone, so a second fragment of the same class gets the same
        // tag.
        fm.beginTransaction().add(containerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
    }
}
