/*
 * Package-private interface for theme objects that can supply a Border.
 */
package de.matthiasmann.twl.theme;

import de.matthiasmann.twl.Border;

interface HasBorder {
    
    public Border getBorder(); 
}
