// Stand-in of the Niagara framework (javax.baja.ui): plain, written from the module's calls.
package javax.baja.ui;

/** What a command did, for undo; unused here. */
public interface CommandArtifact
{
}
