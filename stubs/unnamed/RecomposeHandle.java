/* Stand-in for a renamed androidx Compose runtime type (restart scope, as ThemeKt names it); see RestartScope. */
package unnamed;

public abstract class RecomposeHandle extends RestartScope {
}
