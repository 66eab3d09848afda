package compat;

public class ServiceStarter {
}
