package de.matthiasmann.twl;

/**
 * An invisible element to fill in some space.
 *
 */
public class MenuSpacer extends MenuElement {

    @Override
    protected Widget createMenuWidget(MenuManager mm, int level) {
        // Plain widget whose size and look come only from the "spacer" theme.
        Widget w = new Widget();
        setWidgetTheme(w, "spacer");
        return w;
    }

}
