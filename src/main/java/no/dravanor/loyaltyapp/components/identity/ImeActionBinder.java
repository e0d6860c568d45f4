/*
 * Wires keyboard editor actions of one TextView to runnables. Actions are registered in order into
 * an ImeActionRegistry; bind() installs the registry's listener on the view and shows the first
 * action's label, so at least one action must be added before bind(). When the keyboard reports an
 * action id, the first registered action with that id runs and the event counts as handled.
 */
package no.dravanor.loyaltyapp.components.identity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import shared.lib.common.core.ui.util.KeyboardUtils;

public class ImeActionBinder {

    private final TextView view;
    private ImeActionRegistry registry;

    public ImeActionBinder(TextView textView) {
        this.view = textView;
        this.registry = new ImeActionRegistry();
    }

    public ImeActionBinder bind() {
        view.setOnEditorActionListener(registry.createListener());
        refreshImeAction();
        return this;
    }

    /**
     * The view id given here is also the action's IME id, so the action fires only when the editor
     * reports an id equal to viewId; the target is looked up from the root view at run time and
     * skipped if absent.
     */
    public ImeActionBinder addAction(String name, final int viewId) {
        addActionWithRunnable(name, viewId, new Runnable() {
            @Override
            public void run() {
                View target = view.getRootView().findViewById(viewId);
                if (target != null) {
                    target.performClick();
                }
            }
        });
        return this;
    }

    public ImeActionBinder addActionWithRunnable(String name, int resId, Runnable runnable) {
        registry.add(name, resId, runnable);
        return this;
    }

    /**
     * Relabels using the first action whose id equals actionId; an unknown id leaves the label as
     * it was.
     */
    public void applyImeAction(int actionId) {
        for (ImeAction imeAction : registry.actions) {
            if (imeAction.matches(actionId)) {
                view.setImeActionLabel(imeAction.label, imeAction.actionId);
                break;
            }
        }
    }

    /**
     * Clears focus on the target and hides the keyboard through the bound view; nothing happens if
     * the target is not found.
     */
    public ImeActionBinder addClearFocusAction(String name, final int viewId) {
        addActionWithRunnable(name, viewId, new Runnable() {
            @Override
            public void run() {
                View target = view.getRootView().findViewById(viewId);
                if (target != null) {
                    target.clearFocus();
                    KeyboardUtils.hideKeyboard(view);
                }
            }
        });
        return this;
    }

    /**
     * Uses the first registered action and throws IndexOutOfBoundsException when none exist.
     * Setting the current input type again while focused makes an open keyboard pick up the new
     * label.
     */
    public void refreshImeAction() {
        ImeAction imeAction = registry.actions.get(0);
        view.setImeActionLabel(imeAction.label, imeAction.actionId);
        if (view.hasFocus()) {
            view.setInputType(view.getInputType());
        }
    }

    public ImeActionBinder addRequestFocusAction(String name, final int viewId) {
        addActionWithRunnable(name, viewId, new Runnable() {
            @Override
            public void run() {
                View target = view.getRootView().findViewById(viewId);
                if (target != null) {
                    target.requestFocus();
                }
            }
        });
        return this;
    }

    public static class ImeActionRegistry {

        private List<ImeAction> actions;

        public ImeActionRegistry(){
            actions = new ArrayList<>();
        }

        public TextView.OnEditorActionListener createListener(){
            return  new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Checked in insertion order, so with duplicate ids only the first runs;
                    // returning false leaves the event to default handling.
                    for (ImeAction action : actions) {
                        if(action.matches(actionId)){
                            action.run();
                            return true;
                        }
                    }
                    return false;
                }
            };

        }


        public ImeActionRegistry add(String name, int resId, Runnable runnable){
            actions.add(new ImeAction(name, resId, runnable));
            return this;
        }
    }

    private static class ImeAction {

        private final String label;
        private final int actionId;
        private final Runnable action;

        public ImeAction(String label, int actionId, Runnable action){
            this.label = label;
            this.actionId = actionId;
            this.action = action;
        }

        public void run(){
            action.run();
        }

        public boolean matches(int actionId) {
            return this.actionId == actionId;
        }
    }
}
