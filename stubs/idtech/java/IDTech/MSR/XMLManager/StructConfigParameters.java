/*
 * Stand-in for the IDTech uniMag SDK (a device driver no registry serves): the reader settings an
 * auto-configuration ends with. The stand-in reader never auto-configures, so it holds none.
 */
package IDTech.MSR.XMLManager;

public class StructConfigParameters {
}
