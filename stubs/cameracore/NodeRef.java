package cameracore;

public class NodeRef {
}
