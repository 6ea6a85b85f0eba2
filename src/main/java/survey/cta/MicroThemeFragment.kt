/*
 * Micro-themed fragment that accepts a color scheme but applies nothing from it.
 */
package survey.cta

import com.talsano.surveys.entities.survey.theme.MicroColorScheme

class MicroThemeFragment : ThemedFragmentBase<MicroColorScheme?>() {

    override fun applyColorScheme(colorScheme: MicroColorScheme?) {
        // Intentionally empty
    }
}
