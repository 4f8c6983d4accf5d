// Stand-in for Mekanism's AutomationType: who is moving contents (pipes and neighbours are EXTERNAL).
package mekanism.api;

public enum AutomationType {
    EXTERNAL, INTERNAL, MANUAL
}
