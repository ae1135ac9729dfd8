/*
 * A mutable holder for a permission code, starting at -1.
 */
package unnamed;

final class PermissionState
{
  int permission = -1;
}
