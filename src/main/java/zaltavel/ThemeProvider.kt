package zaltavel

/**
 * Provides fragments and fragment factories depending on the current theme. 
 */
interface ThemeProvider : ThemeController, QuestionThemeFactory
