package fileservice;

public class FileServiceRequest {
}
