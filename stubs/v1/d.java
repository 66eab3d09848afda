// Profile-installer-like callback: j() when an asset is stored compressed, k(code, data) for each result.
package v1;

public interface d {
    void j();

    void k(int code, Object data);
}
