// Stand-in for the settings the service locator holds.
package config;

public class Settings {
}
